package fr.dalnevio.activity;

import java.io.Serializable;

/** Paramètre sérialisable passé à un écran, rangé sous sa clé */
public interface SerializableParam extends Serializable {

	/**
	 * Bundle key under which the param is stored and read back.
	 */
	String getParamKey();
}
