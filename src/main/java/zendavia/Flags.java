package zendavia;

/**
 * A plain set of switches, all false on a new instance. optionLong has no initializer, but Java
 * still defaults it to false. Word.clear sets a word's flags field to null, so readers must check
 * for null before reading any option. Nothing in this class ties one option to another, so each
 * can be set on its own.
 */
public class Flags {
	public boolean optionN = false;
	public boolean optionF = false;
	public boolean optionH = false;
	public boolean optionCedilla = false;
	public boolean optionAcirc = false;
	public boolean optionB = false;
	public boolean optionIuml = false;
	public boolean optionY = false;
	public boolean optionGamma = false;
	public boolean optionAgrave = false;
	public boolean optionP = false;
	public boolean optionUnderscore = false;
	public boolean optionNn = false;
	public boolean optionJ = false;
	public boolean optionAacute = false;
	public boolean optionE = false;
	public boolean optionPp = false;
	public boolean optionEcirc = false;
	public boolean optionEacute = false;
	public boolean optionFf = false;
	public boolean optionT = false;
	public boolean optionAlpha = false;
	public boolean optionTt = false;
	public boolean optionZ = false;
	public boolean optionRr = false;
	public boolean optionAring = false;
	public boolean optionO = false;
	public boolean optionW = false;
	public boolean optionU = false;
	public boolean optionA = false;
	public boolean optionK = false;
	public boolean optionAa = false;
	public boolean optionZz = false;
	public boolean optionLong;
	public boolean optionOrdinal = false;
	public boolean optionBeta = false;
	public boolean optionD = false;
	public boolean optionMicro = false;
	public boolean optionC = false;
	public boolean optionS = false;
	public boolean optionV = false;
	public boolean optionAe = false;
	public boolean optionG = false;
	public boolean optionAtilde = false;
	public boolean optionOo = false;
	public boolean optionHh = false;
	public boolean optionM = false;
	public boolean optionUu = false;
	public boolean optionIacute = false;
	public boolean optionIgrave = false;
	public boolean optionI = false;
	public boolean optionKk = false;
	public boolean optionCc = false;
	public boolean optionB2 = false;
	public boolean optionJj = false;
	public boolean optionVv = false;
	public boolean optionAuml = false;
	public boolean optionYy = false;
	public boolean optionEe = false;
	public boolean optionDelta = false;
	public boolean optionMasc = false;
	public boolean optionGg = false;
	public boolean optionEuml = false;
	public boolean optionR = false;
	public boolean optionM2 = false;
	public boolean optionL = false;
	public boolean optionS2 = false;
	public boolean optionEgrave = false;
	public boolean optionIcirc = false;
	public boolean optionQ = false;
	public boolean optionDd = false;
	public boolean optionIi = false;
	public boolean optionQq = false;
	public boolean optionX = false;
	public boolean optionXx = false;
	public boolean optionW2 = false;
}
