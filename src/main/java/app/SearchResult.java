package app;

/**
 * 一条查询结果
 */
public class SearchResult {
}
