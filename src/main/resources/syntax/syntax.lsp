* syntax.lsp: the grammar of the zendavia parser, in the format zendavia.SyntaxLoader reads.
* zendavia.Syntax.main compiles it into Syntax.obj. It holds the nodes the code looks up and what
* parses the sample sentences of the Help, no more, in the shape the rule plug-ins walk
* (a noun's left adjuncts <LN> end in <NPOS>, a verb is <LV> <VVAR> <RV>, ...).
* A rule starts with a space, "+ " continues it, "|" separates alternatives, <*TAG> matches a
* word carrying the feature TAG, a bare token matches the word itself.
*
* <SENTENCE> is the top rule and must reach the end of the sentence; <PHRASE> is the fallback
* parsed from every word when no sentence parse is found.
 <SENTENCE>=<CENTER> <ENDMARK>
 <CENTER>=<ASSERTION>
 <PHRASE>=<ASSERTION> | <NSTG> | <PN> | <VERB>
 <ENDMARK>=. | <*NULL>
*
* clause: subject, auxiliary ("did"), verb with its left adjunct ("not"), object, adverbs and
* prepositional phrases as sentence adjuncts (a <PN> after a noun may also be its <RN>);
* an optional position is an alternative with <*NULL>
 <ASSERTION>=<SA> <SUBJECT> <SA> <AUX> <VERB> <SA> <OBJECT> <RV> <SA>
 <SA>=<*D> | <PN> | <*NULL>
 <SUBJECT>=<NSTG>
 <AUX>=<*W> | <*NULL>
 <VERB>=<LVR>
 <LVR>=<LV> <VVAR> <RV>
 <LV>=<*D> | <*NULL>
 <VVAR>=<*TV> | <*V>
 <RV>=<*D> | <*NULL>
*
* the alternatives of <OBJECT> and <PASSOBJ> are named by the verb's frame links
 <OBJECT>=<NSTGO> | <PN> | <VINGO> | <*NULLOBJ>
 <PASSOBJ>=<PN> | <*NULLOBJ>
 <NSTGO>=<NSTG>
 <VINGO>=<*VING>
 <PN>=<LP> <*P> <NSTGO>
 <LP>=<*D> | <*NULL>
*
* noun phrase: article, adjective, noun
 <NSTG>=<LNR>
 <LNR>=<LN> <NVAR> <RN>
 <LN>=<TPOS> <QPOS> <APOS> <NSPOS> <NPOS>
 <TPOS>=<*T> | <*NULL>
 <QPOS>=<*Q> | <*NULL>
 <APOS>=<ADJADJ> | <*NULL>
 <ADJADJ>=<LAR1> <AVAR> <RA1>
 <LAR1>=<*D> | <*NULL>
 <AVAR>=<*ADJ>
 <RA1>=<*NULL>
 <NSPOS>=<*NS> | <*NULL>
 <NPOS>=<NNN> | <*NULL>
 <NNN>=<*N>
 <NVAR>=<*N>
 <RN>=<PN> | <*NULL>
