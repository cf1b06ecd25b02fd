// Stand-in for LitePal's org.litepal.crud.DataSupport, which no registry here serves.
// The app's beans (CleanerM, CleanerBTW) only extend it and call none of its members.
package org.litepal.crud;

/** Base class of the beans LitePal would store; empty here. */
public class DataSupport {
}
