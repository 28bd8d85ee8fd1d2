/*
 * Writes an HTML table that lists the senses of a word for one part of speech. renderSenses turns
 * the one-letter pos code into a label and fetches senses through SenseLookup, by version in
 * remote mode or from the system control object in local mode, then prints one entry per sense. In
 * remote mode it may add glosses that loadGlosses reads from a DbfTable chosen by version. In
 * local mode it prints either an "add" link or a detail line. escapeHtml and urlEncode prepare the
 * word and code for markup and query strings.
 */
package app.parse.lookup;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Sense;
import zendavia.SysCtrl;

/**
 * Renders the WordNet senses of a word as an HTML table.
 */
public class SenseTableRenderer {
    /**
     * Fixed at construction; it selects both the lookup path and the layout of each sense line.
     */
    private boolean local = false;

    public SenseTableRenderer(boolean local) {
        this.local = local;
    }

    /**
     * pos must be non-null; it is trimmed before mapping. Example: " n " becomes "n" and the label
     * "noun". An unknown code leaves the label empty.
     */
    public void renderSenses(SysCtrl S, PrintWriter out, String word, String pos, String version) {
        pos = pos.trim();
        String POS = "";
        if (pos.equals("a")) POS = "adj";
        else if (pos.equals("n")) POS = "noun";
        else if (pos.equals("r")) POS = "adv";
        else if (pos.equals("v")) POS = "verb";
        else if (pos.equals("p")) POS = "pro";

        Vector senses;
        // In remote mode the results are read from the lookup's senses field after
        // lookupAndFormat. In local mode lookupSenses returns them directly.
        if (!this.local) {
            SenseLookup SL = new SenseLookup(version);
            SL.lookupAndFormat(word, pos);
            senses = SL.senses;
        } else {
            SenseLookup SL = new SenseLookup(S);
            senses = SL.lookupSenses(word, pos);
        }

        int senseCount = 0;

        Config config = null;

        Object dbfMan = null;
        Vector masterTable = null;
        Vector userTable = null;

        out.println("<table border=0 width=\"600\" cellspacing=10 cellpadding=0>");
        out.println("<tr>");
        out.println("<td align=left valign=top>");

        // With no senses, only a bare label line is written and the loop below is skipped, so the
        // table holds just that heading.
        if (senses != null) {
            out.println("Senses for the <b>" + POS + "</b> \"<b>" + escapeHtml(word) + "</b>\":<br>");
            out.println("<br>");
        } else {
            out.println("<b>" + POS + "</b> " + escapeHtml(word) + "<br>");
        }

        int num = 0;

        String id = "";

        if (senses == null) {
        } else {
            for (int i = 0; i < senses.size(); i++) {
                Sense sense = (Sense) senses.elementAt(i);

                // num restarts at 0 whenever the sense id differs from the previous one. It is
                // incremented only for local detail lines, so it counts within a run of senses
                // that share an id.
                if (!sense.id.equals(id)) {
                    num = 0;
                    id = sense.id;
                }

                if (!this.local) {
                    // The number shown is the position in the whole list, i+1, and it does not
                    // restart per id.
                    out.println("<b>" + Integer.toString(i + 1) + ". </b>" + sense.queryText + "<br>");


                    // Glosses are skipped for "1.7.1". Only "3.0_eng" and "3.0_fin" pick a table,
                    // so any other version prints no glosses. A table is opened and closed again
                    // for each sense.
                    if (!version.equals("1.7.1")) {
                        // Prepare glosses, add if found
                        DbfTable table = null;
                        if (version.equals("3.0_eng")) {
                            table = new DbfTable(Config.baseDir + "/ldx/wn/3_0_eng/e_f.d");

                        }
                        if (version.equals("3.0_fin")) {
                            table = new DbfTable(Config.baseDir + "/ldx/wn/3_0_fin/f_e.d");
                        }

                        if (table != null) {
                            Vector glosses = loadGlosses(table, sense.id, word);
                            if (glosses != null) {
                                for (int j = 0; j < glosses.size(); j++) {
                                    out.println(glosses.elementAt(j) + "<br>");
                                }
                            }
                            table.close();
                        }
                    }


                } else {
                    if (sense.marked == true) {
                        // Marked senses become a link to FinWordsServlet with act=add, using tempB
                        // as both the order parameter and the visible number. The word is
                        // URL-encoded first and then HTML-escaped for the attribute.
                        out.println("<a href=\"" + Config.appPath + "/servlet/FinWordsServlet" + "?pos=" + escapeHtml(pos) + "&word=" + escapeHtml(urlEncode(word)) + "&order=" + sense.tempB + "&synset_id=" + sense.id + "&act=add" + "\" > <b>" + Integer.toString(sense.tempB) + ".</b></a>" + sense.lemma);
                    } else {
                        String mascGloss = "";
                        if (sense.fineGloss != null) {
                            mascGloss = sense.fineGloss;
                        }
                        String sens = "";
                        if (sense.extraGloss != null) {
                            sens = sense.extraGloss;
                        }
                        String unif = "";
                        if (sense.domainCode != null) {
                            // Only '<' and '>' in the domain code are turned into entities, so the
                            // code shows as text in the ST field. Every other character is copied
                            // unchanged.
                            StringBuffer buf = new StringBuffer();
                            for (int k = 0; k < sense.domainCode.length(); k++) {
                                if (sense.domainCode.charAt(k) == '<') {
                                    buf.append('&');
                                    buf.append('l');
                                    buf.append('t');
                                    buf.append(';');
                                } else if (sense.domainCode.charAt(k) == '>') {
                                    buf.append('&');
                                    buf.append('g');
                                    buf.append('t');
                                    buf.append(';');
                                } else {
                                    buf.append(sense.domainCode.charAt(k));
                                }
                            }
                            unif = buf.toString();
                        }
                        num++;
                        // The detail line shows the start position, the word form, DT= with the
                        // query text, the two optional glosses (empty when null), and ST= with the
                        // escaped domain code.
                        out.println(Integer.toString(sense.startPos) + ": <b> <font color=maroon> * &nbsp;&nbsp;" + sense.wordForm + "</font> </b> " + "DT=" + sense.queryText + " " + mascGloss + " " + sens + " " + "ST= <font color=maroon>" + unif + " </font>");
                    }
                    out.println("<br>");
                }
            }
        }

        out.println("<br>");

        out.println("</td></tr></table>");
    }

    /**
     * Returns the input unchanged when it is null or when UTF-8 encoding throws.
     */
    private static String urlEncode(String s) {
        if (s == null) {
            return s;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Replaces the five characters that could end a text run or a quoted attribute. Example: a<"b"
     * becomes a&lt;&quot;b&quot;. Null is returned as is.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return s;
        }
        StringBuffer buf = new StringBuffer();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '<') buf.append("&lt;");
            else if (c == '>') buf.append("&gt;");
            else if (c == '&') buf.append("&amp;");
            else if (c == '"') buf.append("&quot;");
            else if (c == '\'') buf.append("&#39;");
            else buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Starts at the first record whose column 0 equals id and collects records while column 0
     * stays equal to that record's id and the index does not pass the last record. Column 1 holds
     * the word and column 2 the gloss. Any exception is printed and null is returned, so the
     * caller prints no glosses.
     */
    private Vector loadGlosses(DbfTable table, String id, String word) {
        try {

            Vector res = new Vector();

            int index = table.findRecord(0, id);

            int last = table.getLastRecordIndex();

            Vector rec = table.getRecordValues(index);
            String firstId = (String) rec.elementAt(0);

            while (true) {
                String wrd = ((String) rec.elementAt(1)).trim();
                String gl = ((String) rec.elementAt(2)).trim();

                // The bare word is cut at the first '<' for matching. Example: "dog<huom>x</huom>"
                // gives "dog".
                String bareWrd = wrd;
                if (bareWrd.indexOf("<") != -1) {
                    bareWrd = bareWrd.substring(0, wrd.indexOf("<"));
                }

                // The word is bolded. A <huom> marker closes the bold there, and the note becomes
                // italic text in parentheses. Example: "dog<huom>x</huom>" becomes "<b>dog </b><i>
                // (huom: x)</i>". Without a marker, </b> is appended at the end.
                wrd = "<b>" + wrd;
                if (wrd.indexOf("<huom>") != -1) {
                    wrd = wrd.replaceAll("<huom>", " </b><i> (huom: ");
                } else {
                    wrd = wrd + "</b>";
                }
                if (wrd.indexOf("</huom>") != -1) {
                    wrd = wrd.replaceAll("</huom>", ")</i>");
                }

                // The same rewriting is applied to the gloss, but inside a maroon font that the
                // marker closes along with the bold.
                gl = "<b><font color=maroon>" + gl;
                if (gl.indexOf("<huom>") != -1) {
                    gl = gl.replaceAll("<huom>", " </font></b><i> (huom: ");
                } else {
                    gl = gl + "</font></b>";
                }
                if (gl.indexOf("</huom>") != -1) {
                    gl = gl.replaceAll("</huom>", ")</i>");
                }

                String res_el = wrd + " -- " + gl;

                // Highlight the entry matching the word
                boolean matchFound = false;
                // A record matches when its bare word equals the word ignoring case, or when it
                // does so after spaces are replaced by underscores. Example: "hot dog" matches
                // "hot_dog". Matching entries are wrapped in a highlighted span.
                if (bareWrd.equalsIgnoreCase(word)) {
                    matchFound = true;
                }
                if (!matchFound && bareWrd.indexOf(" ") != -1) {
                    String bareWrdN = bareWrd.replaceAll(" ", "_");
                    if (bareWrdN.equalsIgnoreCase(word)) {
                        matchFound = true;
                    }
                }
                if (matchFound) {
                    res_el = "<span style=\"background-color:#e6f7fc;\">"+res_el+"</span>";
                }
                res.addElement(res_el);

                index++;
                // The loop stops after the last record of the table, or at the first record whose
                // id differs from the starting record's id.
                if (index > last) {
                    break;
                }

                rec = table.getRecordValues(index);
                if (!firstId.equals(rec.elementAt(0))) {
                    break;
                }

            }

            return res;
        } catch (Exception err) {
            err.printStackTrace();
        }

        return null;
    }
}
