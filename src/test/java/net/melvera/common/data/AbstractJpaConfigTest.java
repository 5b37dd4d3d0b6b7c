/*
 * Boots AbstractJpaConfig in a Spring test context on an embedded H2 database and checks that an
 * Item entity can be persisted and read back. The nested JpaConfig supplies the DataSource and
 * points the parent at Item's package, with no mapping files. The write runs inside a
 * TransactionTemplate because a shared EntityManager refuses persist outside a transaction, and
 * the read happens after commit through the same injected EntityManager.
 */
package net.melvera.common.data;

import static org.junit.Assert.assertEquals;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import net.melvera.common.data.entity.Item;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = AbstractJpaConfigTest.JpaConfig.class)
@TestPropertySource(properties = {"jdbc.database=H2", "jdbc.generateDdl=true"})
public class AbstractJpaConfigTest {
	@Configuration
	static class JpaConfig extends AbstractJpaConfig {
		@Bean
		public DataSource dataSource() {
			// An in-memory H2 database that lives as long as the context, so the persisted row
			// never outlasts the test run.
			return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).build();
		}

		@Override
		protected String[] getPackagesToScan() {
			return new String[] {Item.class.getPackage().getName()};
		}

		@Override
		protected String[] getMappingResources() {
			// No XML mapping files, so Item is found through package scanning alone.
			return new String[0];
		}
	}

	@Inject
	private PlatformTransactionManager transactionManager;

	// Spring injects a shared, transaction-aware proxy here, which is why one field serves both
	// inside the callback and after it.
	@PersistenceContext
	private EntityManager entityManager;

	@Test
	public void savesAndReadsEntity() {
		new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				Item item = new Item();
				// Item's id has no generation strategy, so it must be set before persist.
				item.setId(1L);
				item.setName("항목");
				entityManager.persist(item);
			}
		});

		// Runs after commit, so find goes to the database rather than the callback's persistence
		// context.
		assertEquals("항목", entityManager.find(Item.class, 1L).getName());
	}
}
