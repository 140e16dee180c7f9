/*
 * Declares an empty interface with no methods or constants.
 */
package net.cysavex.ms.common.dao;

public interface GenericDAO {



}
