package app.search

/**
 * An entry of a product list / search result page: a product, the collection image or description header,
 * a loading row or the empty state (see app.core.HomeWidgetParser.buildSearchItems).
 */
abstract class SearchResultItem
