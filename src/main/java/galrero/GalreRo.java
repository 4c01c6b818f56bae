package galrero;

import galrero.testing.Testers;

public class GalreRo {
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
		// All checks run inside the Testers constructor, and the instance is then discarded.
		new Testers();
    }
}
