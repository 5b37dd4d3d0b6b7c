/*
 * A minimal JPA entity for tests that holds a name under an id the caller must assign, because the
 * id has no generation strategy.
 */
package net.melvera.common.data.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Item {
	@Id
	private Long id;

	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
