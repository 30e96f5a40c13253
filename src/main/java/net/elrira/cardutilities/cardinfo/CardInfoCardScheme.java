/*
 * The card schemes that CardBrand constants map to.
 */
package net.elrira.cardutilities.cardinfo;

public enum CardInfoCardScheme {
	SCHEME_AMEX,
	SCHEME_DINERS,
	SCHEME_DISCOVER,
	SCHEME_VISA,
	SCHEME_MASTERCARD,
	SCHEME_JCB,
	SCHEME_LASER
}
