package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;

/**
 * Realises a verb phrase: result holds the ParseFlags of the Finnish verb chain, a negation verb
 * first when the clause is negative, then the main verb with person (capitalized, which holds a
 * noun's case), number (lowered, the plural flag), tense (0 present, 1 past), mood (the connegative or
 * participle form of a negated verb), aspect (the conditional) and question (the -ko suffix), as SentenceRealizer.finalizePhrase, emitPhrase and
 * applyNegation read them.
 */
public class TemplateMatcher extends FinnishPhraseRealizer {

	public Vector result;
	SentenceTranslator context;
	RuleMatcher session;

	public TemplateMatcher(SentenceTranslator context, RuleMatcher session) {
		this.context = context;
		this.session = session;
	}

	public void match(Clause clause, Phrase phrase, Sentence sentence, ParseState state) {
		result = new Vector();
		NegationAnalyzer group = null;
		if (phrase.detail instanceof NegationAnalyzer)
			group = (NegationAnalyzer) phrase.detail;
		ParseNode verb = findVerb(group != null && group.secondGroup != null ? group.secondGroup : phrase.node);

		// The subject gives person and number: I/we first, you second, everything else third.
		int person = 3;
		boolean singular = true;
		Phrase subjectPhrase = findSubject(clause);
		SubjectAgreement subject = subjectPhrase == null ? null : asNounPhrase(subjectPhrase);
		if (subject != null) {
			singular = subject.plural;
			if (subject.parent != null && subject.parent.startWord != null) {
				String pronoun = subject.parent.startWord.surface;
				if (pronoun.equalsIgnoreCase("I") || pronoun.equalsIgnoreCase("we"))
					person = 1;
				else if (pronoun.equalsIgnoreCase("you"))
					person = 2;
				if (pronoun.equalsIgnoreCase("I"))
					singular = true;
				else if (pronoun.equalsIgnoreCase("we") || pronoun.equalsIgnoreCase("they"))
					singular = false;
			}
		}
		// A tense word ("did") or a negation in this group holds for the rest of the clause: a
		// later verb phrase of the same clause takes them from the clause.
		if (group != null && group.isNegative)
			clause.isNegated = true;
		if (group != null && group.tense == 1)
			clause.isPast = true;

		if (group != null && group.isNegative) {
			ParseFlags negation = context.makeWordFromHeaderTokens(group.negatorNode, "ei", result);
			negation.label = "v";
			negation.negation = true;
			negation.inflect = false;
			negation.capitalized = person;
			negation.lowered = singular;
		}
		if (verb == null)
			return;
		context.translateNode(clause, phrase, verb, result, "v");
		ParseFlags main = context.currentWord;
		// A verb left in English keeps its form and is bracketed later.
		if (main == null || !main.allowTagging)
			return;
		main.label = "v";
		main.capitalized = person;
		main.lowered = singular;
		main.tense = clause.isPast ? 1 : 0;
		main.mood = clause.isNegated;
		// "would", "could", "might" (NegationAnalyzer): the conditional -isi- form.
		main.aspect = clause.isConditionalMood;
		// A yes/no question (SegmentBuilder <YESNOQ>) puts -ko on the verb; a negated one puts it
		// on the negation verb (applyNegation).
		main.question = clause.isQuestion && !clause.isNegated;
	}

	/**
	 * The verb word of a verb group: the node itself when it is a verb node, else the first verb
	 * node below it.
	 */
	private ParseNode findVerb(ParseNode node) {
		if (node == null)
			return null;
		if (node.syntax != null && node.syntax.verbNode && node.firstChild == null)
			return node;
		// Walker's trees: firstChild is the first child, nextSibling the next sibling.
		for (ParseNode child = node.firstChild; child != null; child = child.nextSibling) {
			ParseNode verb = findVerb(child);
			if (verb != null)
				return verb;
		}
		if (node.syntax != null && node.syntax.verbNode)
			return node;
		return null;
	}

	public void release() {
		result = null;
		context = null;
		session = null;
	}
}
