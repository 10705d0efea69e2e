/*
 * Empty base type that CoinRepository extends; it declares no members.
 */
package com.welvefen.wunews.data;

public class BaseRepository {
}
