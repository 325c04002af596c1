/*
 * Declares an empty Timer class with no fields or methods.
 */
package vellania.com.entity;

public class Timer {
}
