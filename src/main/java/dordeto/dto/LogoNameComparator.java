/*
 * Orders LogoDto objects by name, delegating the comparison to Controller.compareValues; both
 * arguments must be LogoDto or the casts throw ClassCastException.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class LogoNameComparator implements Comparator
{
    LogoNameComparator(LogoDao application)
    {
        this.application = application;
    }

    public final int compare(Object o, Object o1)
    {
        LogoDto logoDto = (LogoDto)o;
        LogoDto logoDto1 = (LogoDto)o1;
        return Controller.compareValues(logoDto.getName(), logoDto1.getName());
    }

    private LogoDao application;
}
