/* finwords.gdb (local mode, <baseDir>/iblex/finwords/): the Finnish words of a synset, read by
   dictionary.wordnet.WordNetLookup and app.parse.lookup.SenseLookup (as fw.txt of
   src/main/lexicon); DECTYPE is the case frame of a verb (jtk, jtk+), SENSETAGS its sense tags
   (#seg-neg: the sense of a negated clause). */
CREATE TABLE FINWORDS (SYNSET_ID VARCHAR(9), WORD VARCHAR(40), DECTYPE VARCHAR(4),
  DECTYPE2 VARCHAR(40), DECTYPE3 VARCHAR(40), SENSETAGS VARCHAR(200), F_ORDER INTEGER,
  TOPICNRS VARCHAR(40));
COMMIT;
INSERT INTO FINWORDS VALUES ('n09990001', 'omena', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('n09990002', 'kirja', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('n09990003', 'poika', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('n09990004', 'koira', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('n09990005', 'tyttö', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('n09990006', 'Helsinki', '', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('v09990007', 'lukea', 'jtk', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('v09990007', 'lukea', 'jtk+', '', '', '#seg-neg:', 2, NULL);
INSERT INTO FINWORDS VALUES ('v09990008', 'syödä', 'jtk', '', '', '', 1, NULL);
INSERT INTO FINWORDS VALUES ('v09990008', 'syödä', 'jtk+', '', '', '#seg-neg:', 2, NULL);
INSERT INTO FINWORDS VALUES ('v09990009', 'asua', '', '', '', '#wx:in', 1, NULL);
INSERT INTO FINWORDS VALUES ('v09990012', 'elää', '', '', '', '#p05', 1, NULL);
INSERT INTO FINWORDS VALUES ('a09990011', 'pieni', '', '', '', '', 1, NULL);
COMMIT;
