/*
 * Keeps two Jedis pools, one for a master and one for a slave Redis server, sized and addressed
 * from a RedisDBConfiguration. The constructor settles the pool sizes, then initialize builds each
 * pool whose configured size is above zero, opens that many connections up front and hands them
 * back. Callers borrow with getMaster or getSlave, which first switch the connection to the
 * default database index, and return it with the matching release method. A shutdown hook
 * registered during initialization destroys both pools when the JVM exits.
 */
package net.cysavex.ms.common.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Class that manages redis connection
 */
public class RedisConnectionPool {

    private static final Logger logger = Logger.getLogger(RedisConnectionPool.class);
    /**
     * Fallback size for both pools; it is kept only when the configured size is negative.
     */
    private  int MAX_CONNECTION = 10;

    // Configuration used for Redis
    private RedisDBConfiguration config;

    private int masterPoolSize = MAX_CONNECTION, slavePoolSize = MAX_CONNECTION;
    /**
     * Pool used to manage Master connections
     */
    private JedisPool masters = null;
    /**
     * Pool used to manage slave connections
     */
    private JedisPool slaves = null;

    /**
     * Default database for Redis
     */
    private int defaultDb = 0;


    public RedisConnectionPool(RedisDBConfiguration config) {
        this.config = config;
        // A missing property reads as 0 and overrides the default; a negative value keeps 10, yet
        // initialize still skips the pool because it tests the configured value, not this field.
        if(config.getMasterPoolSize()>=0)
            masterPoolSize=config.getMasterPoolSize();
        logger.info("Configured Master pool Size :"+masterPoolSize);
        if(config.getSlavePoolSize()>=0)
            slavePoolSize = config.getSlavePoolSize();
        logger.info("Configured Slave pool Size :"+slavePoolSize);
        initialize();
    }

    /**
     * Gets connection to Master 
     */
    public Jedis getMaster() {
        // Null when the master pool size was not above zero, so callers must handle a null client.
        if(masters==null)
            return null;

        Jedis client = masters.getResource();
        selectDatabase(client); //set Jedis to default database 
        return client;
    }
    public String getMasterIP(){
        // Read from the configuration on each call, not cached here.
        return config.getMasterIP();
    }
    public int getMasterPort(){
        return config.getMasterPort();
    }
    public String getSlaveIP(){
        return config.getSlaveIP();
    }
    public int getSlavePort(){
        return config.getSlavePort();
    }
    /**
     * get connect from slave pool
     */
    public Jedis getSlave(){
        if(slaves==null)
            return null;
        Jedis client = slaves.getResource();
        selectDatabase(client); //set Jedis to default database 
        return client;
    }

    /**
     * put connection to master pool
     * @param client	Redis Connection
     */
    public void releaseMaster(Jedis client){
        if(client==null)
            return;
        // Pairs with getMaster; connections from getSlave go to releaseSlave instead.
        masters.returnResource(client);
    }

    /**
     * Release connection back to slave pool
     * @param client	Redis Connection
     */
    public void releaseSlave(Jedis client){
        if(client==null)
            return;
        slaves.returnResource(client);
    }


    private void initialize(){
        List<Jedis> cons = new ArrayList<Jedis>();
        Jedis master;
        Jedis slave;
        String db = config.getDatabase();
        if(db!=null){
            try{
                // A non-numeric value is logged and defaultDb stays 0.
                defaultDb = Integer.parseInt(db);
                logger.info("Default DB index "+defaultDb);
            }catch(Exception e){
                logger.error("Error Parsing Db Config. Check the confoguration file ",e);
            }
        }
        if(config.getMasterPoolSize()>0){
            String masterIP = config.getMasterIP();
            logger.info("Connecting to redis IP "+masterIP+" Port "+config.getMasterPort());
            GenericObjectPool.Config masterConfig = new GenericObjectPool.Config();
            masterConfig.maxActive = masterPoolSize;
            masterConfig.testOnBorrow=true;
            // With WHEN_EXHAUSTED_GROW, a borrow on an exhausted pool creates a new connection
            // rather than blocking.
            masterConfig.whenExhaustedAction=GenericObjectPool.WHEN_EXHAUSTED_GROW;

            masters = new JedisPool(masterConfig,masterIP,config.getMasterPort(),Integer.MAX_VALUE);
            // All connections are held in cons before any is returned, so each borrow opens a
            // distinct connection; with a size of 3, three connections are opened and set to
            // defaultDb, then all three go back as idle ones.
            for(int i=0;i<masterPoolSize;i++){
                master = masters.getResource();
                selectDatabase(master);
                cons.add(master);
            }
            //return master connections
            for(int i=0;i<cons.size();i++){
                masters.returnResource(cons.get(i));
            }
            // The list is reused for the slave pool, so it must be emptied here.
            cons.clear();
            logger.info("Finished initializing master pool with connection to "+masterIP+" Port "+config.getMasterPort());
        }

        if(config.getSlavePoolSize()>0){
            String slaveIP = config.getSlaveIP();
            logger.info("Connecting to redis IP "+slaveIP+" Port "+config.getSlavePort());
            GenericObjectPool.Config slaveConfig = new GenericObjectPool.Config();
            slaveConfig.testOnBorrow = true;
            slaveConfig.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;
            slaveConfig.maxActive = slavePoolSize;
            slaves = new JedisPool(slaveConfig,slaveIP,config.getSlavePort(),Integer.MAX_VALUE);
            for(int i=0;i<slavePoolSize;i++){
                slave = slaves.getResource();
                selectDatabase(slave);
                cons.add(slave);
            }
            for(int i=0;i<cons.size();i++)
                slaves.returnResource(cons.get(i));
            cons.clear();
            logger.info("Finished initializing slave pool with connection to "+slaveIP+" Port "+config.getSlavePort());
        }
        // Each constructed pool adds its own hook, and the hook reads the masters and slaves
        // fields at exit time.
        Runtime.getRuntime().addShutdownHook(new Thread(new ClearConnections()));
    }
    private class ClearConnections implements Runnable{
        public void run(){
            logger.info("Destroying Redis connections ");
            if(masters!=null)
                masters.destroy();
            if(slaves!=null)
                slaves.destroy();
        }
    }

    /**
     * Errors are logged and swallowed, so the caller still gets the client, possibly on another
     * database.
     */
    private void selectDatabase(Jedis client){
        try{
            long db = client.getDB();
            if(db!=defaultDb){
                logger.info("Connection db was not same as default DB, setting to default db "+defaultDb+" db was "+db
                        +" For Client connection "+client);
                client.select(defaultDb);
            }
        }catch(Exception e){
            logger.error("Error selecting default db for client "+client,e);
        }
    }
    /**
     * Set a new database as default
     * @param index 	Index of the database
     */
    public void setCurrentDatabase(int index){
        logger.info("Setting new database for Redis "+index);
        // Only changes the index; it reaches a connection the next time that connection is
        // borrowed through getMaster or getSlave, which call selectDatabase.
        this.defaultDb = index;
    }
    /**
     * Gets current Database being used by Redis server 
     */
    public int getCurrentDatabase(){
        logger.info("Current database for redis "+defaultDb);
        return defaultDb;
    }
}
