/*
 * Contract for looking up a CardInformation from a card-number string.
 */
package net.elrira.cardutilities.cardinfo;

public interface CardInformationService {
	CardInformation fetchCardInformation(String stripped);
}
