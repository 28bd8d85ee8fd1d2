/*
 * Groups public boolean option flags; every flag starts out false.
 */
package zendavia;

/**
 * Boolean option flags.
 */
public class ParseOptions
{
  public boolean cacheChart = false;
  public boolean junitMode = false;
  public boolean tagUserWords = false;
  public boolean flagA, flagB, flagC;
}
