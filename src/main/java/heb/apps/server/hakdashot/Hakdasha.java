package heb.apps.server.hakdashot;

/**
 * A published dedication of the learning.
 */
public class Hakdasha {
	private String hakdashaText;

	public Hakdasha(String hakdashaText) {
		this.hakdashaText = hakdashaText;
	}

	public String getHakdashaText() {
		return hakdashaText;
	}
}
