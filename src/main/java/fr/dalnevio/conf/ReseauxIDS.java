/*
 * Holds the network ids that getReseauIconResId switches on; AUTRES has no case there, so it gets
 * the blank pin.
 */
package fr.dalnevio.conf;

public interface ReseauxIDS {
	public static final int POLE_EMPLOI = 2;
	public static final int BIJ = 3;
	public static final int ML = 599;
	public static final int SPEF = 618;
	public static final int CIO_ONISEP = 614;
	public static final int CAP_EMPLOI = 616;
	public static final int SUO = 617;
	public static final int FONGECIF = 615;
	public static final int APEC = 807;	
	public static final int AUTRES = 619;
	public static final int SOC = 714;
}
