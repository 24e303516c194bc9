/*
 * Data holder for an entity record with name, phone and address lists, type, email, license, and
 * invoice and trans ids. Apart from its accessors, clone, equals, hashCode and toString all go
 * through JsonSerializer. The private serialize turns an object into JSON text, and equality and
 * hash both compare that text. clone and the static fromString read JSON back into a TmsEntity.
 * Serializer failures are logged at WARNING and not rethrown: serialize returns the string it
 * started with, and clone and fromString return null.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.util.JsonSerializer;

import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TmsEntity
{
	/**
	 * Logger named after this class; it receives the warnings from every serializer failure below.
	 */
	private static final Logger log = Logger
			.getLogger(TmsEntity.class.getName());

	private UUID id;
	private String name;
	private List<TmsPhone> phone;
	private List<TmsLocation> address;
	private String type;
	private String email;
	private String license;
	private UUID invoiceId;
	private UUID transId;

	public UUID getTransId()
	{
		return transId;
	}

	public void setTransId(UUID transId)
	{
		this.transId = transId;
	}

	public UUID getInvoiceId()
	{
		return invoiceId;
	}

	public void setInvoiceId(UUID invoiceId)
	{
		this.invoiceId = invoiceId;
	}

	public UUID getId()
	{
		return id;
	}

	public void setId(UUID id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<TmsPhone> getPhone()
	{
		return phone;
	}

	public void setPhone(List<TmsPhone> phone)
	{
		this.phone = phone;
	}

	public List<TmsLocation> getAddress()
	{
		return address;
	}

	public void setAddress(List<TmsLocation> address)
	{
		this.address = address;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getLicense()
	{
		return license;
	}

	public void setLicense(String license)
	{
		this.license = license;
	}

	/**
	 * Deep copy by round trip: serialize to JSON, then deserialize into a new TmsEntity, so the
	 * lists in the copy are new objects rather than shared. Cloneable is not needed because
	 * super.clone is never called. Returns null if either step throws.
	 */
	@Override
	public TmsEntity clone()
	{
		TmsEntity entity = null;
		try
		{
			JsonSerializer s = new JsonSerializer();
			String json = s.serialize(this);
			entity = s.deserialize(json, TmsEntity.class);
		}
		catch (Exception e)
		{
			log.log(Level.WARNING, "unable to clone entity", e);
		}

		return entity;
	}

	/**
	 * Hashes the JSON text, so objects that are equal under equals, whose text matches, get the
	 * same hash.
	 */
	@Override
	public int hashCode()
	{
		String ts = serialize(this);
		return ts.hashCode();
	}

	/**
	 * Compares JSON text, not fields or class. obj goes through the same serializer, so an object
	 * of another type counts as equal only if its JSON text is the same.
	 */
	@Override
	public boolean equals(Object obj)
	{
		String lt = serialize(this);
		String rt = serialize(obj);
		return lt.equals(rt);
	}

	/**
	 * A new JsonSerializer is made on each call; nothing is cached between calls.
	 */
	private String serialize(Object t)
	{
		String s = "";
		try
		{
			JsonSerializer serializer = new JsonSerializer();
			s = serializer.serialize(t);
		}
		catch (Exception e)
		{
			log.log(Level.WARNING, "unable to serialize entity", e);
		}

		return s;
	}
	
	@Override
	public String toString()	{
		return serialize(this);
	}
	
	/**
	 * Counterpart of toString: parses the JSON text into a new TmsEntity. On failure it logs the
	 * full input text and returns null.
	 */
	public static TmsEntity fromString( String json)	{
		TmsEntity entity = null;
		try
		{
			JsonSerializer s = new JsonSerializer();
			entity = s.deserialize(json, TmsEntity.class);
		}
		catch (Exception e)
		{
			log.log(Level.WARNING, "unable to deserialize entity JSON:\n"+json, e);
		}

		return entity;
	}

}
