/*
 * Reads BIN entries from the database through JPA and converts each stored row to a BinEntry. Each
 * query method creates its own EntityManager, fetches StoredBinEntry rows ordered by start, and
 * closes the manager in a finally block. It returns a Guava transformed view that applies
 * JPA_BIN_TRANSFORM to elements as they are read. The factory is injected through @Resource or the
 * setter, and verify checks it after construction.
 */
package net.elrira.cardutilities.cardinfo.db;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;
import net.elrira.cardutilities.cardinfo.impl.BinEntryGeneralizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class JPABinDataProvider implements BinDataProvider {
	
	@Resource
	EntityManagerFactory entityManagerFactory;
	
	
	private static final Logger LOG = LoggerFactory.getLogger(JPABinDataProvider.class);
	
	/**
	 * A static shared function, so one BinEntryGeneralizer instance serves every call. The match
	 * length is the longer digit string: start "4000" and end "400099" give 6. A non-numeric start
	 * or end throws NumberFormatException. An empty country becomes null, and the provider name
	 * becomes the source id.
	 */
	private static final Function<StoredBinEntry, BinEntry> JPA_BIN_TRANSFORM = new Function<StoredBinEntry, BinEntry>() {
		
		private BinEntryGeneralizer binEntryGeneralizer = new BinEntryGeneralizer();
		
		@Override
		public BinEntry apply(@Nonnull StoredBinEntry input) {
			Preconditions.checkNotNull(input);
			final int matchLen = Math.max(input.getStart().length(), input.getEnd().length());
			final long start = Long.parseLong(input.getStart());
			final long end = Long.parseLong(input.getEnd());
			return binEntryGeneralizer.generalizeEntry(new BinEntry(input.getProvider().getName(), matchLen, start, end, 
					input.getUsage(), input.getBank(), Strings.emptyToNull(input.getCountry()), input.getBrand()));
		}
	};
	
	@Override
	public Collection<BinEntry> getBinEntries() throws IOException {
		    LOG.info("Loading JPA bin data ");
		    final EntityManager entityManager =entityManagerFactory.createEntityManager();
		    try {
		    	final List<StoredBinEntry> entries = entityManager.createQuery("SELECT x  FROM StoredBinEntry x order by start ASC", StoredBinEntry.class).getResultList();
		    	// Lists.transform returns a view, not a copy: each element read re-applies
		    	// JPA_BIN_TRANSFORM, so repeated reads build new BinEntry objects.
		    	return   Lists.transform(entries, JPA_BIN_TRANSFORM);
		    }
		    finally {
		    	entityManager.close();
		    }
	}
	
	@Transactional(readOnly=true)
	public Collection<BinEntry> getBinEntriesByCountry(String countryCode) {
		LOG.info("Loading JPA bin data ");
	    final EntityManager entityManager =entityManagerFactory.createEntityManager();
	    try {
	    	// Works like getBinEntries but keeps only rows whose country equals countryCode, which
	    	// is bound as a query parameter.
	    	final List<StoredBinEntry> entries = entityManager.createQuery("SELECT x FROM StoredBinEntry x WHERE country=:country order by start ASC", StoredBinEntry.class).setParameter("country", countryCode).getResultList();
	    	return   Lists.transform(entries, JPA_BIN_TRANSFORM);
	    }
	    finally {
	    	entityManager.close();
	    }

	}
	
	@Transactional(readOnly=true)
	public Collection<BinEntry> getBinEntriesByBank(String bank) {
		LOG.info("Loading JPA bin data ");
	    final EntityManager entityManager =entityManagerFactory.createEntityManager();
	    try {
	    	// Works the same way, filtered on an equal bank value.
	    	final List<StoredBinEntry> entries = entityManager.createQuery("SELECT x FROM StoredBinEntry x WHERE bank=:bank order by start ASC", StoredBinEntry.class).setParameter("bank", bank).getResultList();
	    	return   Lists.transform(entries, JPA_BIN_TRANSFORM);
	    }
	    finally {
	    	entityManager.close();
	    }

	}
	
	@PostConstruct
	public void verify(){
		// Runs once after injection, so a missing factory fails startup with
		// IllegalStateException.
		Preconditions.checkState(this.entityManagerFactory != null, " An entity Manager factory must be supplied");
	}
	
	public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
		this.entityManagerFactory = entityManagerFactory;
	}

}
