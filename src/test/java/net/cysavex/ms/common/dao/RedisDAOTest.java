/*
 * Checks RedisDAO's hash helpers against a Redis server on this machine: key checks, deletes and
 * hash updates all answer false while the key is missing, and true once the key exists. HashDAO
 * adds two calls of its own: create writes through the pool's master connection, and read uses a
 * slave connection. The second test builds the pool from a configuration with no pool sizes, so
 * each DAO call must throw DAOException.
 */
package net.cysavex.ms.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * A RedisDAO subclass against the redis-server on this machine.
 */
public class RedisDAOTest {

	/**
	 * Takes the master connection for writes and a slave connection for reads, and gives each back
	 * to the pool after use.
	 */
	static class HashDAO extends RedisDAO {
		HashDAO(RedisConnectionPool pool) {
			super(pool);
		}

		/**
		 * A single field is enough to make the hash key exist, and the later updates in the test
		 * rely on that key existing.
		 */
		void create(String key) {
			Jedis master = pool.getMaster();
			master.hset(key, "created", "yes");
			pool.releaseMaster(master);
		}

		String read(String key, String field) {
			Jedis slave = pool.getSlave();
			try {
				return slave.hget(key, field);
			} finally {
				// The finally block gives the slave connection back even when hget throws.
				pool.releaseSlave(slave);
			}
		}
	}

	@Test
	public void hashesAreWrittenOnlyOnceTheKeyExists() throws Exception {
		HashDAO dao = new HashDAO(new RedisConnectionPool(new RedisDBConfiguration(null)));
		// The nanoTime suffix gives each run its own key, so an entry left over from an earlier
		// run cannot make keyExists true.
		String key = "mindsri:test:" + System.nanoTime();
		assertFalse(dao.keyExists(key));
		// Each update is refused on a missing key, even when the field map is empty.
		assertFalse(dao.updateHashField(key, "f", "v"));
		assertFalse(dao.updateHashFieldIfNotExists(key, "f", "v"));
		assertFalse(dao.updateHashFields(key, new HashMap<String, String>()));

		dao.create(key);
		assertTrue(dao.keyExists(key));
		assertTrue(dao.updateHashField(key, "f", "v1"));
		assertEquals("v1", dao.read(key, "f"));
		assertFalse(dao.updateHashFieldIfNotExists(key, "f", "v2"));
		assertTrue(dao.updateHashFieldIfNotExists(key, "g", "w"));
		assertEquals("v1", dao.read(key, "f"));
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("f", "v3");
		fields.put("h", "x");
		// One call overwrites f and adds h.
		assertTrue(dao.updateHashFields(key, fields));
		assertEquals("v3", dao.read(key, "f"));
		assertEquals("x", dao.read(key, "h"));
		assertTrue(dao.deleteKey(key));
		// The key is already gone, so the second delete answers false.
		assertFalse(dao.deleteKey(key));
		assertFalse(dao.keyExists(key));
	}

	@Test
	public void aPoolWithoutMasterOrSlaveEndsInDAOException() {
		// a configuration file that is not there sets no pool sizes, so no pool is built
		HashDAO dao = new HashDAO(new RedisConnectionPool(new RedisDBConfiguration("/no-such-redis.properties")));
		// A read (slave) and a write (master) are each tried, so both missing pools are covered.
		try {
			dao.keyExists("k");
			fail("no slave pool");
		} catch (DAOException expected) {
		}
		try {
			dao.deleteKey("k");
			fail("no master pool");
		} catch (DAOException expected) {
		}
		try {
			dao.updateHashField("k", "f", "v");
			fail("no pools");
		} catch (DAOException expected) {
		}
	}
}
