/*
 * Empty marker interface that data-access interfaces such as II18nDao extend.
 */
package ly.count.android.sdk.db;

public interface IDao {
}
