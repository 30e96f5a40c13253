/*
 * A JPA entity mapping one row of the BIN_ENTRY table: a start-to-end range of card-number
 * prefixes with its provider, usage, bank, country and brand. JPABinDataProvider reads these rows
 * and converts them to BinEntry.
 */
package net.elrira.cardutilities.cardinfo.db;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;

@Entity
@Table(name="BIN_ENTRY")
public class StoredBinEntry {
	@Id
	@GeneratedValue
	@Column (name="ID")
	private long id;
	
	/**
	 * Kept as text of up to 24 characters, so leading zeros and digit count survive;
	 * JPABinDataProvider parses it with Long.parseLong.
	 */
	@Column (name="START",nullable=false,length=24)
	private String start;
	
	@Column (name="END",nullable=false,length=24)
	private String end;
	
	/**
	 * A required link to the provider row through PROVIDER_ID; its name becomes the BinEntry
	 * source id.
	 */
	@ManyToOne(optional=false)
	@JoinColumn(name = "PROVIDER_ID")
	private StoredBinProvider provider;
	
	/**
	 * Stored by constant name, so renaming a CardUsageType constant leaves existing rows
	 * unreadable, while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column (name="CARD_USAGE",nullable=false)
	private CardUsageType usage;
	
	@Column (name="BANK")
	private String bank;
	
	@Column (name="COUNTRY", length=3)
	private String country;
	
	/**
	 * Stored by name in the same way as usage.
	 */
	@Enumerated(EnumType.STRING)
	@Column (name="BRAND",nullable=false)
	private CardBrand brand;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public CardUsageType getUsage() {
		return usage;
	}

	public void setUsage(CardUsageType usage) {
		this.usage = usage;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public CardBrand getBrand() {
		return brand;
	}

	public void setBrand(CardBrand brand) {
		this.brand = brand;
	}

	public StoredBinProvider getProvider() {
		return provider;
	}

	public void setProvider(StoredBinProvider provider) {
		this.provider = provider;
	}

}
