package ybad;

/**
 * A result handed to a DataCallback.
 */
public class ResultData {
}
