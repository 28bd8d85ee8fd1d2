package zendavia;

/**
 * Each instance gets its own 10-byte data array.
 */
class Bits {
	public byte[] data = new byte[10];
	public byte kind;
	public int mode;
	public byte code;
}
