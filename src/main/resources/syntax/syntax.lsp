* syntax.lsp: the grammar of the zendavia parser, in the format zendavia.SyntaxLoader reads.
* zendavia.Syntax.main compiles it into Syntax.obj. It holds the nodes the code looks up and what
* parses the sample sentences of the Help, no more.
* A rule starts with a space, "+ " continues it, "|" separates alternatives, <*TAG> matches a
* word carrying the feature TAG, a bare token matches the word itself.
*
* <SENTENCE> is the top rule and must reach the end of the sentence; <PHRASE> is the fallback
* parsed from every word when no sentence parse is found.
 <SENTENCE>=<ASSERTION> <ENDMARK>
 <PHRASE>=<ASSERTION> | <NSTG> | <PN> | <VERB>
 <ENDMARK>=. | <*NULL>
*
* clause: subject, tense word ("did"), verb with its left adjunct ("not"), object
 <ASSERTION>=<SUBJECT> <TENSE> <VERB> <OBJECT>
 <SUBJECT>=<NSTG>
 <TENSE>=<*W> | <*NULL>
 <VERB>=<LVR>
 <LVR>=<LV> <VVAR>
 <LV>=<*D> | <*NULL>
 <VVAR>=<*TV> | <*V>
*
* the alternatives of <OBJECT> and <PASSOBJ> are named by the verb's frame links
 <OBJECT>=<NSTGO> | <PN> | <*NULLOBJ>
 <PASSOBJ>=<PN> | <*NULLOBJ>
 <NSTGO>=<NSTG>
 <PN>=<*P> <NSTGO>
*
* noun phrase: article, adjective, noun
 <NSTG>=<LNR>
 <LNR>=<LN> <NVAR>
 <LN>=<TPOS> <APOS>
 <TPOS>=<*T> | <*NULL>
 <APOS>=<*ADJ> | <*NULL>
 <NVAR>=<*N>
