package zendavia.lexicon.names;

/**
 * Lowercase particles that stand inside personal and place names ("Ludwig van Beethoven",
 * "Leonardo da Vinci"), so a name that holds one still counts as a name.
 */
public class NameParticles {

	private static final String[] PARTICLES = { "van", "von", "der", "den", "de", "del", "della",
			"di", "da", "du", "dos", "das", "la", "le", "ter", "ten", "zu", "bin", "ibn", "al", "el" };

	public static boolean isNameParticle(String word) {
		for (int i = 0; i < PARTICLES.length; i++)
			if (PARTICLES[i].equalsIgnoreCase(word))
				return true;
		return false;
	}
}
