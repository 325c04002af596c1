/*
 * Declares an empty FileInfo class with no fields or methods.
 */
package vellania.com.entity;

public class FileInfo {
}
