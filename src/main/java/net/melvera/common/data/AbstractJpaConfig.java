/*
 * Builds the JPA setup for subclasses: one bean creates a Hibernate-backed entity manager factory
 * from the injected DataSource and environment properties, and a second wraps the resulting
 * EntityManagerFactory in a JpaTransactionManager. Subclasses decide only which packages are
 * scanned for entities and which mapping files are loaded, through the two abstract hooks read
 * while the factory is configured.
 */
package net.melvera.common.data;

import java.util.Properties;

import javax.inject.Inject;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.Database;
import org.springframework.orm.jpa.vendor.HibernateJpaDialect;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;

public abstract class AbstractJpaConfig {
	@Bean
	@Inject
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(
		DataSource dataSource, Environment env) {
		HibernateJpaVendorAdapter jpaVendorAdapter = new HibernateJpaVendorAdapter();
		// Each jdbc.* property falls back to a default when absent: Database.DEFAULT, and false
		// for both SQL logging and schema generation. A value such as MYSQL is converted to the
		// matching Database constant.
		jpaVendorAdapter.setDatabase(env.getProperty("jdbc.database", Database.class, Database.DEFAULT));
		jpaVendorAdapter.setShowSql(env.getProperty("jdbc.showSql", Boolean.class, false));
		jpaVendorAdapter.setGenerateDdl(env.getProperty("jdbc.generateDdl", Boolean.class, false));

		Properties jpaProperties = new Properties();
		jpaProperties.put("hibernate.format_sql", true);
		jpaProperties.put("hibernate.use_sql_comments", true);

		LocalContainerEntityManagerFactoryBean factoryBean = new LocalContainerEntityManagerFactoryBean();
		factoryBean.setDataSource(dataSource);
		factoryBean.setJpaVendorAdapter(jpaVendorAdapter);
		factoryBean.setJpaProperties(jpaProperties);
		factoryBean.setJpaDialect(new HibernateJpaDialect());
		// Both subclass hooks are read here, once, when the factory bean is built.
		factoryBean.setPackagesToScan(getPackagesToScan());
		factoryBean.setMappingResources(getMappingResources());

		return factoryBean;
	}

	@Bean
	@Inject
	public PlatformTransactionManager transactionManager(EntityManagerFactory emf) {
		return new JpaTransactionManager(emf);
	}

	/**
	 * 구현체 범위 내에서만 사용되는 operation이므로 외부에서 직접 호출하는 것을 금지한다.
	 */
	protected abstract String[] getPackagesToScan();

	protected abstract String[] getMappingResources();
}
