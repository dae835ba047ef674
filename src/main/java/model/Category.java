/*
 * Plain data holder for one job category: a numeric id, a name and an image string.
 */
package model;

public class Category {
    public int categoryId;
    public String categoryName;
    public String categoryImage;
}
