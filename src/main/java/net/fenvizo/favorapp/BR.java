package net.fenvizo.favorapp;

/**
 * Ids of the data-binding variables, in name order; 0 stands for all of them.
 */
public class BR {
  public static final int _all = 0;

  public static final int dataLoaded = 1;

  public static final int item = 2;
}
