package net.elrira.cardutilities.cardinfo;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of a card lookup; every field but originId may be null when the source data has no value
 * for it.
 */
@XmlType
public class CardInformation {
	/**
	 * Identifies the source the information came from; it has no nullable marker.
	 */
	private String originId;
	
	@Nullable
	private String issuingCountryISOCode;
	/**
	 * @return originId - identity
	 */
	public String getOriginId() {
		return originId;
	}

	/**
	 * Null when the brand is unknown.
	 */
	@Nullable
	private CardBrand brand;
	@Nullable
	private String issuingBankName;
	@Nullable
	private CardUsageType usage;
	
	
	/**
	 * @param originId - id
	 */
	public void setOriginId(String originId) {
		this.originId = originId;
	}

	/**
	 * @return issuingCountryISOCode - iso code of the country where the card was issued
	 */
	@Nullable
	public String getIssuingCountryISOCode() {
		return issuingCountryISOCode;
	}
	
	/**
	 * @param issuingCountryISOCode - iso code
	 */
	public void setIssuingCountryISOCode(@Nullable String issuingCountryISOCode) {
		this.issuingCountryISOCode = issuingCountryISOCode;
	}
	
	/**
	 * @return brand - card brand
	 */
	@Nullable
	public CardBrand getBrand() {
		return brand;
	}
	
	/**
	 * @param brand - card brand
	 */
	public void setBrand(@Nullable CardBrand brand) {
		this.brand = brand;
	}

	/**
	 * @return issuingBankName - bank name
	 */
	@Nullable
	public String getIssuingBankName() {
		return issuingBankName;
	}

	/**
	 * @param issuingBankName - bank name
	 */
	public void setIssuingBankName(@Nullable String issuingBankName) {
		this.issuingBankName = issuingBankName;
	}

	/**
	 * @return usage - card usage type
	 */
	@Nullable
	public CardUsageType getUsage() {
		return usage;
	}

	/**
	 * @param usage - card usage type
	 */
	public void setUsage(@Nullable CardUsageType usage) {
		this.usage = usage;
	}

	
	
}
