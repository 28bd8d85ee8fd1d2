package agreement;

import zendavia.ParseNode;

/** Test helper: the agreement SegmentBuilder gives a noun phrase whose head is the given node. */
public class Agreements {

    public static SubjectAgreement headedBy(ParseNode head) {
        SubjectAgreement agreement = new SubjectAgreement();
        agreement.root = head;
        agreement.parent = head;
        agreement.sentenceWord = head.startWord;
        return agreement;
    }
}
