/*
 * Holds five fixed groups of synset identifiers, one for each domain named in categoryNames and in
 * the same order as the MUSIC to SPACE index constants. Each construction refills the static
 * arrays with new arrays and adds them in that order to the instance's synsetGroups, so
 * synsetGroups.elementAt(SPORT) is sportSynsets.
 */
package app.match;

import java.util.Vector;

public class SynsetCategories
{
    // Names of domains
    public static final String[] categoryNames = {"Music","Law","Sport","Computers","Space"};

public static final int MUSIC = 0;
public static final int LAW = 1;
public static final int SPORT = 2;
public static final int COMPUTERS = 3;
public static final int SPACE = 4;

public static String[] musicSynsets; 
public static String[] lawSynsets;
public static String[] sportSynsets;
public static String[] computerSynsets;
public static String[] spaceSynsets;

/**
 * This list belongs to each instance, unlike the static arrays, so only the most recently built
 * instance holds the same array objects as the static fields.
 */
public Vector synsetGroups = new Vector();

public SynsetCategories() {
  populate();
}

private void populate() {
  musicSynsets = new String[3];
  musicSynsets[0] = "n05868865";
  musicSynsets[1] = "n03310829";
  musicSynsets[2] = "n05880470";
  synsetGroups.addElement(musicSynsets);

  lawSynsets = new String[3];
  lawSynsets[0] = "n05472135";
  lawSynsets[1] = "n06887361";
  lawSynsets[2] = "n06942981";
  synsetGroups.addElement(lawSynsets);

  sportSynsets = new String[4];
  sportSynsets[0] = "n00325084";
  sportSynsets[1] = "n11467473";
  sportSynsets[2] = "n07895781";
  sportSynsets[3] = "v00849377";
  synsetGroups.addElement(sportSynsets);

  computerSynsets = new String[4];
  computerSynsets[0] = "n02682835";
  computerSynsets[1] = "n03411620";
  computerSynsets[2] = "n05760423";
  computerSynsets[3] = "n05451172";
  synsetGroups.addElement(computerSynsets);

  spaceSynsets = new String[1];
  spaceSynsets[0] = "n07750649";
  synsetGroups.addElement(spaceSynsets);
}

/**
 * Ignores its argument and discards the instance it builds; the lasting effect is that
 * construction refills the static arrays.
 */
public static void loadSynsets(String[] synset_categories)
{
  SynsetCategories synsets = new SynsetCategories();
}

}
