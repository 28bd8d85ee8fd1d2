/*
 * Serializable holder of a loaded flag, an entries vector and two counts.
 */
package agreement;

import java.io.Serializable;
import java.util.Vector;

public class ParseStats implements Serializable {
	
public boolean isLoaded;	
public Vector entries;
public int totalCount = 0;
public int errorCount = 0;

}
