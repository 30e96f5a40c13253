package net.elrira.cardutilities.cardinfo.db;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Persisted source of BIN ranges; its name becomes the source ID of the entries it holds.
 */
@Entity
@Table(name="BIN_PROVIDER")
public class StoredBinProvider {
	@Id
	@GeneratedValue
	@Column (name="ID")
	private long id;
	
	/**
	 * Required: entries report this name, not the generated ID, as their provider ID.
	 */
	@Column (name="NAME",nullable=false)
	private String name;
	
	public String getName() {
		return name;
	}

}
