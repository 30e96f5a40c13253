/*
 * Holds a Spring Resource, a source id and a decompress flag, all set through setters, and opens
 * the resource as a stream for subclasses that parse it.
 */
package net.elrira.cardutilities.cardinfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.springframework.core.io.Resource;

public class GenericFileBinSource {
	private Resource resource;
	private String sourceId;
	private boolean decompress;

	
	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	


	public void setDecompress(boolean decompress) {
		this.decompress = decompress;
	}



	/**
	 * Opens a new stream on each call and gzip-decodes it when decompress is set; the resource
	 * must be set first, and the caller must close the stream.
	 */
	protected InputStream createResourceInputStream() throws IOException {
		InputStream is ;
		if (decompress) {
			is  = new GZIPInputStream (resource.getInputStream());
		} else {
			is = resource.getInputStream();
		}
		return is;
	}
	
	public String getSourceId() {
		return sourceId;
	}
	public Resource getResource() {
		return resource;
	}
	public boolean isDecompress() {
		return decompress;
	}
	
	
	
}
