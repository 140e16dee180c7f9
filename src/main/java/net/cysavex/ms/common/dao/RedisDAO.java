package net.cysavex.ms.common.dao;

import java.util.Map;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public abstract class RedisDAO {

    private Logger logger = Logger.getLogger(RedisDAO.class);


    /**
     * Checks for existence of a key, if the key exists it returns true other return false
     * @param key	key to be searched for
     * @return	True if the key exists otherwise false
     * @throws DAOException Thrown when error occurs checking the key in storage
     */
    protected boolean keyExists(String key) throws DAOException{
        // If no slave pool exists, slave is null and exists() fails inside the try, so the caller
        // gets a DAOException.
        Jedis slave = pool.getSlave();
        try{
            return slave.exists(key);
        }catch(Exception e){
            throw new DAOException("Error checking Key "+key+" in storage ",e);
        }
        finally{
            pool.releaseSlave(slave);
        }

    }

    /**
     * Returns true only if Redis reports at least one key removed.
     */
    protected boolean deleteKey(String key) throws DAOException{
        Jedis master = pool.getMaster();
        try{
            // A null master, when no master pool exists, fails here and comes out as a
            // DAOException.
            return master.del(key)>0;
        }catch(Exception e){
            throw new DAOException("Error deleting Key "+key+" in storage ",e);
        }finally{
            pool.releaseMaster(master);
        }
    }

    protected RedisConnectionPool pool = null;
    protected RedisDAO(RedisConnectionPool pool){
        this.pool = pool;
    }




    /**
     * Modifies a field of Hash , if the key does not exist logs an error and returns false
     * @param key	Key of the hash
     * @param field	Field representing the indexed value
     * @param value	Value of the field
     * @throws DAOException If any error occurs 
     * @return True 		if update is done successfully , otherwise false
     */
    protected boolean updateHashField(String key,String field,String value) throws DAOException{
        Jedis slave = pool.getSlave();
        Jedis master=pool.getMaster();
        try{
            // keyExists borrows and releases its own slave connection; the one borrowed above is
            // only released.
            boolean exists=keyExists(key);
            if(!exists){
                logger.error("Can't update field "+field+" to "+value+" in REDIS  Key "+key+" does not exists");
                return false;
            }
            // Check and write are separate commands, not one atomic step.
            master.hset(key, field, value);
            return true;
        }catch(Exception e){
            throw new DAOException(e.getMessage(),e);
        }finally{
            pool.releaseSlave(slave);
            pool.releaseMaster(master);
        }
    }

    /**
     * Sets the field of a Hash only if the field does not exist yet , does nothing if it exists
     * @param key	Key of the hash
     * @param field	Name of the field that needs to be set
     * @param value value of the field that needs to be set
     * @throws DAOException If any error occurs
     * @return	True if update is done, false if key does not exists or field exists
     */
    protected boolean updateHashFieldIfNotExists(String key,String field,String value) throws DAOException{
        Jedis slave = pool.getSlave();
        Jedis master=pool.getMaster();
        try{
            boolean exists=keyExists(key);
            if(!exists){
                return false;
            }
            // HSETNX returns 1 when the field was set and 0 when it already existed.
            long output = master.hsetnx(key, field, value);
            if(output>0){
                return true;
            }
            return false;
        }catch(Exception e){
            throw new DAOException(e.getMessage(),e);
        }finally{
            pool.releaseSlave(slave);
            pool.releaseMaster(master);
        }
    }

    /**
     * Update all fields passed as the Map used in Redis
     * @param key	Key of the hash
     * @param fieldValues	Key value mapping of all the fields needs to be updated
     * @return		True if update is complete, false if the key does not exists
     * @throws DAOException		If any error occurs while storing the data
     */
    protected boolean updateHashFields(String key,Map<String,String> fieldValues) throws DAOException{
        Jedis slave = pool.getSlave();
        Jedis master=pool.getMaster();
        try{
            boolean exists=keyExists(key);
            if(!exists){
                return false;
            }
            master.hmset(key, fieldValues);
        }catch(Exception e){
            throw new DAOException(e.getMessage(),e);
        }finally{
            pool.releaseSlave(slave);
            pool.releaseMaster(master);
        }
        return true;
    }




}
