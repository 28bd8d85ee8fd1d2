/*
 * Defines one grammar rule node plus static helpers that look up, load and save whole rule lists,
 * held as Vectors of Syntax. References to other nodes (cDef, downConj, baseNode and DefChain
 * entries) come with an index into the same list, which SyntaxCloner uses to relink copies. The
 * transient Status chains and allOkpc hold per-parse state and are cleared by pointersToNull. main
 * compiles the text grammar through SyntaxLoader into objDir/Syntax.obj, which readSyntax() later
 * deserializes.
 */
package zendavia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

public class Syntax implements Serializable, Cloneable {

     public String nName;
     public String tag = "";

    public boolean fNode = false, literal = false, genNode = false;
    public boolean verbNode = false;
    public boolean verbFN = false;
    public boolean  nullNode = false;
     boolean    nullcNode = false, objectNode = false;
    public boolean andLevel = false, nullOk = false;
    boolean skipEopCheck = false;

     public DefChain defChain, oeAnNodes;
             DefChain qconjPos;
     public Syntax conjfn, cDef;
          /**
           * Position of cDef in the rule list, or -1; downConj_i and baseNode_i follow the same
           * pattern for their references.
           */
          int cDef_i = -1;
     public Syntax downConj;
          int downConj_i = -1;

    /**
     * Per-parse chains: status and statusTop for the ordinary list, nullWhStatus and statusTop2
     * for the null-wh list; being transient, all four are null in a freshly deserialized Syntax.
     */
    transient Status status = null, statusTop = null, nullWhStatus = null, statusTop2 = null;

    public transient Vector allOkpc;
    public boolean adjset = false;
    public boolean centerlike = false;
    public boolean verbalString = false;
    public boolean nObj = false;
    public boolean conjNode = false;
    public boolean lAdjset = false;
    public boolean nOmittingWhString = false;
    public boolean omittingObjectStg;
    public boolean pnOmittingWhString = false;
    boolean stgseg = false;
    public boolean stringType = false;
    public boolean transmittingObjStg = false;
    boolean lxr = false, rAdjset = false, join = true;
    Vector rareChain;

    public boolean nulln = false, nullobj = false,
                   nullwhx = false, assertion = false, nstgo = false,
                   nvar = false, object = false, pnx = false,
                   sax = false, subject = false, vingo = false;

    transient Syntax xRep;
    transient String sDef;
    String originalDef;

    Syntax baseNode;
    int baseNode_i = -1;
    /**
     * Transient fields are not stored in Syntax.obj, and deserializing does not run these
     * initializers, so after readSyntax row and xmlRecordId are null, not the empty string.
     */
    transient String row = "";
    transient boolean kasitelty = false, onViitattu = false;
    public transient int xmlRecordCnt = 0;
    public transient String xmlRecordId = "";

    @Override
    public Object clone() {
        // Shallow copy: DefChains, Vectors and referenced Syntax objects stay shared until
        // SyntaxCloner replaces them.
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
            System.err.println("can't clone Syntax");
        }
        return o;
    }

    public Syntax() {
    }

    public Syntax (String nName)  {
              this.nName = nName;
    }

    public Syntax(String nName, String sDef) {
        this.nName = nName;
        this.sDef = sDef;
    }

    public static Syntax findSyntax(Vector vector, String name) {
        // Linear scan by nName returning the first match, or null; an element whose nName is null
        // makes the equals call throw.
        for (int index = 0; index < vector.size(); index++) {
            if (((Syntax) vector.elementAt(index)).nName.equals(name))
                return (Syntax) vector.elementAt(index);
        }
        return null;
    }

    public static int findSyntax_i(Vector vector, String name) {
        for (int index = 0; index < vector.size(); index++) {
            if (((Syntax) vector.elementAt(index)).nName.equals(name))
                return index;
        }
        return -1;
    }

     public Status findStatus (int index) {
     if(this.status == null)
      return null;
      else
      return status.findStatus(index);
    }
    public Status findNullWhStatus(int index) {
        if (this.nullWhStatus == null)
            return null;
        else
            return nullWhStatus.findNullWhStatus(index);
    }

    /**
     * Detaches a node from the last parse: both Status chains are unlinked, then each OkPc in
     * allOkpc is reset with the same long_cache value, which decides whether its flags are kept.
     */
    void pointersToNull(boolean long_cache) {

        if (status != null)
            statusPointersToNull(status);
        status = null;
        statusTop = null;
        if (nullWhStatus != null)
            statusPointersToNull(nullWhStatus);
        nullWhStatus = null;
        statusTop2 = null;
        if (allOkpc != null) {
            for (int i = 0; i < allOkpc.size(); i++)
                ((OkPc) allOkpc.elementAt(i)).reset(long_cache);
            allOkpc = null;
        }
        allOkpc = null;
    }

   private void statusPointersToNull(Status status) {
         // Walks the chain with a loop instead of recursion and cuts each okpc and next link, so
         // after the loop no Status refers to another.
         while(status != null) {
          status.okpc = null;
        Status ns = status;
          status = status.next;
          ns.next = null;
         }
    }

    /**
     * Any failure, including a null url or an unreadable stream, prints the stack trace and
     * returns null, so a null result means no rules were loaded.
     */
    public static Vector readSyntax(URL url) {
        Vector syntax = null;

        try (InputStream urlIs = url.openStream();
             ObjectInputStream objectIs = new ObjectInputStream(urlIs)) {

            syntax = ( Vector ) objectIs.readObject();

            if(  syntax == null) System.out.println("readSyntax/syntax==null");

            objectIs.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            syntax = null;
        }
        return syntax;
    }

       public static Vector readSyntax() {

           Vector syntax = null;

        // The path depends on Config.objDir, which stays null until some Config has been
        // constructed, giving the file name "null/Syntax.obj".
        try (FileInputStream fileIs = new FileInputStream(Config.objDir + "/Syntax.obj");
             ObjectInputStream objectIs = new ObjectInputStream(fileIs)) {

            syntax = ( Vector ) objectIs.readObject();

            if(  syntax == null) System.out.println("readSyntax/syntax==null");

            objectIs.close();

        } catch (Exception e) {
            e.printStackTrace();
            syntax = null;
        }

        return syntax;
   }

      /**
       * Overwrites objDir/Syntax.obj with the serialized Vector; errors are only printed, and the
       * caller gets no sign that the write failed.
       */
      public static void writeSyntax( Vector syntax) {

          try (FileOutputStream fileOs = new FileOutputStream(Config.objDir + "/Syntax.obj");
               ObjectOutputStream objectOs = new ObjectOutputStream(fileOs)) {

            objectOs.writeObject( syntax);

            objectOs.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

       }

    public static void main(String[] args) {
       // Building a Config first sets baseDir and objDir; the rules parsed from
       // baseDir/syntax/syntax.lsp are then written to the file readSyntax() reads.
       Config config = new Config();

       String path = config.baseDir + "/syntax/syntax.lsp";
       SyntaxLoader reader = new SyntaxLoader(config, path);

       writeSyntax(reader.rules);
    }
}
