/*
 * Maps the three contact-progress steps, 0 to 2, to their state icons.
 */
package fr.dalnevio.conf;

import fr.dalnevio.R;

public class UserStep {
	public static final int A_CONTACTER = 0;
	public static final int CONTACTE = 1;
	public static final int RENCONTRE = 2;
	
	public static final int NO_DRAWABLE = -1;
	public static final int NO_STEP = -1;
	

	/**
	 * Values outside 0 to 2, including NO_STEP (-1), fall through to NO_DRAWABLE, which is also
	 * -1.
	 */
	public static int getStepDrawableRes(int step) {
		int out = NO_DRAWABLE;
		switch (step) {
		case A_CONTACTER:
			out = R.drawable.ic_etat_a_contacter;
			break;
		case CONTACTE:
			out = R.drawable.ic_etat_contacte;
			break;
		case RENCONTRE:
			out = R.drawable.ic_etat_rencontre;
			break;

		default:
			break;
		}
		return out;
	}
}
