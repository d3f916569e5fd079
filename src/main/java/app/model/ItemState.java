/*
 * Mutable holder that pairs a label, a flag and a count with a city and a town.
 */
package app.model;

import app.city.dao.CityCode;
import app.town.dao.TownCode;

public class ItemState{

    public String label;
    public boolean flag;
    public int count;
    public CityCode city;
    public TownCode town;
}
