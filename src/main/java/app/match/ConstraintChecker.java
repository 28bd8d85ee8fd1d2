/*
 * Decides whether a dictionary sense's named constraint holds for a noun phrase in its clause, and
 * raises the sense's rank when it does. checkConstraint reads the constraint name from the list
 * and runs two if/else chains. The first chain tests phrase-level antecedents through an
 * AnaphoraResolver. The second tests the phrase's head parse node through the same resolver, or,
 * for the pronoun-role names, defers to checkPronounRole. A failed test returns false and leaves
 * the rank unchanged, while a name that neither chain knows returns true with no rank change.
 */
package app.match;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;
import zendavia.ParseNode;
import zendavia.Sense;

import java.util.Vector;

public class ConstraintChecker extends FinnishPhraseRealizer
{
    /** Check rest of constraints.

     */
    boolean checkConstraint( SemanticTypeMatcher lexicon, Clause segment, Phrase np, ParseNode sentence,
                             Sense entry, Vector constraintList, int index )
    {
        // Both the clause and the phrase are required; without them the constraint counts as
        // failed rather than skipped.
        if ( segment == null || np == null ) return false;

        String constraint = elementAfter( constraintList, index );

        // A new resolver is built on each call over the same lexicon, so the node-matcher flag set
        // below stays local to this call.
        AnaphoraResolver antecedentFinder = new AnaphoraResolver( lexicon );

        // "subj-person" passes only when findNpAntecedent returns a phrase for 0 and the
        // "personal" filter.
        if ( constraint.equalsIgnoreCase( "subj-person" )) {

            Phrase foundNp = antecedentFinder.findNpAntecedent( np, segment, 0, "personal", null );
            if ( foundNp == null ) return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "band" )) {

            // negate info here
            segment.isNegated = true;
            np.negated = true;

            String conjunctionFound = "";
            // Both negation flags are already set at this point, so they remain on the clause and
            // phrase even when this search finds nothing and the method returns false.
            Phrase foundNp = antecedentFinder.checkPrecedingNPsWithFilters( segment, np, 0, "band", null, conjunctionFound );

            if ( foundNp == null ) return false;

            entry.rank++;
        }

        // The head node is taken for every constraint, including the two handled above; those two
        // match no branch of the chain below and reach the final return true.
        ParseNode headNode = getPhraseHead( np );

        // This is set only after the phrase-based searches above, so those ran with the flag as
        // the constructor left it, and every node search below runs with it on.
        antecedentFinder.useNodeMatcher = true;

        if ( constraint.equalsIgnoreCase( "bomb" )) {
             if ( !antecedentFinder.searchAntecedentNode( headNode, 0, "bomb" ))

                    return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "hair" )) {
            // "hair" has a fallback: when the head-node search fails, the preceding noun phrases
            // are tried, and only both failing rejects the sense.
            if  ( !antecedentFinder.searchAntecedentNode( headNode, 0,  "hair" )) {
                Phrase foundNp = antecedentFinder.checkPrecedingNPs( segment, np, 0, "hair" );
                if ( foundNp == null ) return false;

            }

            // A "hair" match adds three rank points, where every other constraint here adds one.
            entry.rank += 3;
        }
        else if ( constraint.equalsIgnoreCase( "game" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 0, "game" )) {

                return false;
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "food" )) {
            // This branch and the other coded ones pass a numeric code with a null name, instead
            // of a name with code 0.
            if ( !antecedentFinder.searchAntecedentNode( headNode, 13,  null )) {

                return false;
            }
            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "group" )) {
            // Rejects "group" before any search when the sentence's start word is "found" and its
            // syntax node is named "<*TV>".
            if ( sentence.startWord.surface.equalsIgnoreCase( "found" ))
              if ( sentence.syntax.nName.equals( "<*TV>" ))
               return false;

            if ( !antecedentFinder.searchAntecedentNode( headNode, 14, null )) {

                return false;
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "music" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 0, "music" ))
                return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "nUnit" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 23,  null )) {

                return false;
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "sport" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 0,  "sport" )) {

                return false;
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "role" )) {
            // The three pronoun-role constraints share checkPronounRole, which receives the
            // constraint name to pick its test.
            if ( !checkPronounRole( np, constraint, entry ))

                    return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "proself" )) {
            if ( !checkPronounRole( np, constraint, entry ))

                    return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "hang-proself" )) {
            if ( !checkPronounRole( np, constraint, entry ))

                    return false;

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "lf-communication" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 10, null )) {

                return false;
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "!lf-person" )) {
            // The test is inverted: the sense is rejected when the head node does match code 18,
            // and ranked when it does not.
            if (  antecedentFinder.searchAntecedentNode( headNode, 18, null )) {
                return false; // reverse check
            }

            entry.rank++;
        }

        else if ( constraint.equalsIgnoreCase( "lf-substance" )) {
            if ( !antecedentFinder.searchAntecedentNode( headNode, 27, null )) {

                return false;
            }

            entry.rank++;
        }

        // Reached after any passing branch and also for names that no branch tests.
        return true;
    }

    /**
     * Checks the subject of the phrase's clause for the pronoun role named by constraint, reading
     * the subject's agreement parent node. Returns false when the phrase has no clause, the clause
     * has no phrase list, the first phrase is not an NP, or the agreement has no parent.
     */
    private boolean checkPronounRole( Phrase np, String constraint, Sense entry )
    {
        if ( np == null ) return false;
        Phrase controllingNp = np;
        Clause clause = np.clause;
        if ( clause == null ) return false;
        if ( clause.phrases == null ) return false;
        // The subject is taken to be the clause's first phrase, and the cast below relies on an
        // NP's detail being a SubjectAgreement.
        Phrase subj = clause.phrases.elementAt( 0 );
        if ( !subj.category.equals( "NP" )) return false;

        SubjectAgreement nounAgreement = (SubjectAgreement)subj.detail;

        if ( nounAgreement.parent == null ) return false;

        if ( constraint.equals( "role" ))
        {
            // "role" passes only when the parent node's first word is "role" itself, ignoring
            // case.
            if ( nounAgreement.parent.startWord.surface.equalsIgnoreCase( "role" ))
                return true;
        }
        else if ( constraint.equals( "proself" ))
        {
            if ( nounAgreement.parent.info != null )
                if ( nounAgreement.parent.info.reflexive )
                {
                    // For a reflexive parent the check passes whether or not the sense's domain
                    // code contains "#ignore-proself"; that marker only additionally flags the
                    // subject phrase as negative.
                    if ( entry.domainCode != null ) {
                        if ( entry.domainCode.indexOf( "#ignore-proself" ) != -1 )

                                        subj.isNegative = true;
                    }
                    return true;
                }
        }
        else if ( constraint.equals( "hang-proself" ))
        {
            if ( nounAgreement.parent.info != null )
                if ( nounAgreement.parent.info.reflexive )
                {
                    // The nested ifs return false unless the parent's first word is "himself" or
                    // "herself"; the phrase's head node must then contain the word "hang". For
                    // example, "himself" with a head node holding "hang" passes, while
                    // "themselves" fails here.
                    if ( !nounAgreement.parent.startWord.surface.equalsIgnoreCase( "himself" ))
                            if ( !nounAgreement.parent.startWord.surface.equalsIgnoreCase( "herself" ))

                    return false;
                    if ( controllingNp.headNode == null )

                        return false;

                    if ( controllingNp.headNode.findWordHere( "hang" ) != null )

                        return true;
                }
        }
        // Reached when the parent fails its test and for any constraint other than the three
        // names.
        return false;
    }

}
