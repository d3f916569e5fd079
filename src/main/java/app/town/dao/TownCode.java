/*
 * Holds one town_code row: its id, name, English name and the id of the city it belongs to.
 */
package app.town.dao;

public class TownCode {
  public String id;

  public String townName;

  public String townNameEn;

  public String cityId;

  public TownCode(String id, String townName, String townNameEn, String cityId) {
    this.id = id;
    this.townName = townName;
    this.townNameEn = townNameEn;
    this.cityId = cityId;
  }
}
