/*
 * Names of the two custom permissions declared under the fr.dalnevio package.
 */
package fr.dalnevio;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "fr.dalnevio.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "fr.dalnevio.permission.MAPS_RECEIVE";
	}
}
