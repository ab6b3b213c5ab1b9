/*
 * Marker interface with no members, implemented by CompromissoFilter.
 */
package service.filters;

public interface Filter {
}
