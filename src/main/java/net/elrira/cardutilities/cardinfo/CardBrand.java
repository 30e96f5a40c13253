/*
 * Card brands a BIN entry can carry, each tied at construction to one CardInfoCardScheme; several
 * brands share a scheme, so getScheme groups them.
 */
package net.elrira.cardutilities.cardinfo;

public enum CardBrand {
	ELECTRON(CardInfoCardScheme.SCHEME_VISA),
	MAESTRO(CardInfoCardScheme.SCHEME_MASTERCARD),
	MC_DEBIT(CardInfoCardScheme.SCHEME_MASTERCARD),
	SWITCH(CardInfoCardScheme.SCHEME_MASTERCARD),
	SOLO(CardInfoCardScheme.SCHEME_MASTERCARD),
	MC_CREDIT(CardInfoCardScheme.SCHEME_MASTERCARD),
	VISA_DEBIT(CardInfoCardScheme.SCHEME_VISA),
	VISA_CREDIT(CardInfoCardScheme.SCHEME_VISA),
	AMEX(CardInfoCardScheme.SCHEME_AMEX),
	JCB(CardInfoCardScheme.SCHEME_JCB),
	LASER(CardInfoCardScheme.SCHEME_LASER),
	DISCOVER(CardInfoCardScheme.SCHEME_DISCOVER),
	DINERS(CardInfoCardScheme.SCHEME_DINERS)	
	;
	
	/**
	 * Set once per constant by the private constructor, and non-null for every declared constant.
	 */
	private final CardInfoCardScheme scheme;

	/**
	 * Constructor for the enum
	 * @param scheme - card scheme
	 */
	private CardBrand(CardInfoCardScheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * @return scheme - card scheme
	 */
	public CardInfoCardScheme getScheme() {
		return scheme;
	}
	
	
	
}
