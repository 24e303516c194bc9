/*
 * Base for records that carry an id, a revision, a cache flag and a deletion time. Identity rests
 * on the id alone, so equals and hashCode agree for every subclass.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public abstract class StateObject {
	private Long revision;
	private UUID id;
	private Boolean cache;
	private ServiceDateTime deleted;

	public Long getRevision() {
		return revision;
	}
	public void setRevision(Long revision) {
		this.revision = revision;
	}
	public UUID getId() {
		return id;
	}
	public void setId(UUID id) {
		this.id = id;
	}
	public Boolean getCache() {
		return cache;
	}
	public void setCache(Boolean cache) {
		this.cache = cache;
	}
	public ServiceDateTime getDeleted() {
		return deleted;
	}
	public void setDeleted(ServiceDateTime deleted) {
		this.deleted = deleted;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With id null the result is 31; otherwise it is 31 plus the UUID hash, and int overflow
		// simply wraps.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so a TmsAccount and a TmsAuction with the same id are never
		// equal, while two objects of one class that both have null ids are equal.
		if (getClass() != obj.getClass())
			return false;
		StateObject other = (StateObject) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

}
