/*
 * A juice product that adds a non-negative volume in ml to the shared product fields and counter,
 * and compares and hashes by that volume along with them.
 */
package eu.ase.test;

import java.util.Date;

public class Juice extends Product {
	private static final long serialVersionUID = 1L;
	private float ml;

	public Juice(int id, Date expDate, String title, float ml) {
		super(id, expDate, title);
		try {
			setMl(ml);
		} catch (IllegalArgumentException e) {
			// the base constructor counted this product; it is not handed out, so take it off
			close();
			throw e;
		}
	}

	public float getMl() {
		return ml;
	}

	public void setMl(float ml) {
		if (ml < 0)
			throw new IllegalArgumentException("The ml must not be negative: " + ml);
		this.ml = ml;
	}

	@Override
	public String getAbstractProductInfo() {
		// An int followed by a String concatenates as text, so id 7 and title "Cola" give "7Cola".
		return getId() + getTitle();
	}

	@Override
	public boolean equals(Object obj) {
		// The cast cannot fail because super.equals has already required both objects to be of the
		// same runtime class.
		return super.equals(obj) && Float.compare(ml, ((Juice) obj).ml) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Float.hashCode(ml);
	}
}
