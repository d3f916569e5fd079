/*
 * Holds one city_code row, with its id, name and English name, as CityDaoImpl writes and reads it.
 */
package app.city.dao;

public class CityCode {
  public String id;

  public String cityName;

  public String cityNameEn;

  public CityCode(String id, String cityName, String cityNameEn) {
    this.id = id;
    this.cityName = cityName;
    this.cityNameEn = cityNameEn;
  }
}
