/*
 * Declares an interface that extends CollectionHelper and adds nothing.
 */
package app.holders.api

interface ListHelper : CollectionHelper
