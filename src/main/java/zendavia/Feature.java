/*
 * Holds a key/value pair, the only fields that survive serialization; sub-features, flags, raw
 * text and source are transient working state.
 */
package zendavia;

import java.io.Serializable;
import java.util.Vector;

public class Feature implements Serializable {
	public String key;
	public String value;
	public transient Vector subFeatures;
	public transient boolean isSet;
	public transient String raw;
	public transient String source;
	public transient boolean isChecked = false;


	public Feature() {
	}


	public Feature(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
